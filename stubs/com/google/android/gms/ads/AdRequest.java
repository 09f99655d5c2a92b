// Stand-in for Google's mobile ads AdRequest: no ad service is reached from here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
