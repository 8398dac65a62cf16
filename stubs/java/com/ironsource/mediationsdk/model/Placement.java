// Stand-in for the IronSource mediation SDK, not the real SDK: only the members the app calls; ads never fill.
package com.ironsource.mediationsdk.model;

public class Placement {
}
