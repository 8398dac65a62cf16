/*
 * Public-field holder that groups a layout's name and id with its image and text layer views and
 * the EditActivity canvas view.
 */
package com.zaldavex.maker.model;

import com.zaldavex.maker.ui.edit.EditActivity;

import f.d.a.f.r.TextLayerView;
import f.d.a.f.r.ImageLayerView;

import java.util.List;

public class LayoutEdit {
    public String name;
    public  List<ImageLayerView> listImage;
    public List<TextLayerView> listText;
    public EditActivity.EditCanvasView pipView;
    public String id;
}
