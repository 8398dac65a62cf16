// Stand-in for the AppLovin MAX SDK, not the real SDK: only the members the app calls; ads never fill.
package com.applovin.mediation;

public interface MaxError {
    /** The error every stand-in load reports (MAX's NO_FILL is 204). */
    MaxError NO_FILL = new MaxError() {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No fill";
        }

        @Override
        public String toString() {
            return "MaxError(204, No fill)";
        }
    };

    int getCode();

    String getMessage();
}
