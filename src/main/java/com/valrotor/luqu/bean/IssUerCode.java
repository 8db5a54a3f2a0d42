/*
 * Holds an int request code and an int array. The single-argument constructor leaves the array
 * null, and no copy is made when storing or returning it, so callers share one array.
 */
package com.valrotor.luqu.bean;

public class IssUerCode {

    int requestcode, grantResults[];

    public IssUerCode(int requestcode, int grantResults[]) {
        this.requestcode = requestcode;
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }


    public IssUerCode(int requestcode) {
        this.requestcode = requestcode;
    }

    public int getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(int requestcode) {
        this.requestcode = requestcode;
    }
}
