/*
 * Pairs an int request code with an int array. The one-argument constructor leaves the array null,
 * and the array is stored and returned by reference, so changes made through either side are
 * shared.
 */
package com.valrotor.luqu.bean;

public class ConstantEntity {

    int requestcode, grantResults[];

    public ConstantEntity(int requestcode, int grantResults[]) {
        this.requestcode = requestcode;
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }


    public ConstantEntity(int requestcode) {
        this.requestcode = requestcode;
    }

    public int getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(int requestcode) {
        this.requestcode = requestcode;
    }

}
