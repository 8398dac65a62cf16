package com.photo.frame.model;

import android.view.ViewGroup;

/** The container and size of an IronSource banner whose activity went to the background. */
public class IronModel {
    public final ViewGroup container;
    public final int size;

    public IronModel(ViewGroup container, int size) {
        this.container = container;
        this.size = size;
    }
}
