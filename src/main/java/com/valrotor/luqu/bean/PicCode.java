/*
 * Pairs an int request code with an int array. The one-argument constructor leaves the array null,
 * and the array reference is kept and returned without copying, so edits are shared.
 */
package com.valrotor.luqu.bean;

public class PicCode {

    int requestcode, grantResults[];

    public PicCode(int requestcode, int grantResults[]) {
        this.requestcode = requestcode;
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }

    public PicCode(int requestcode) {
        this.requestcode = requestcode;
    }

    public int getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(int requestcode) {
        this.requestcode = requestcode;
    }
}
