/*
 * Fluent builder that creates one TemplateEdit as soon as it is constructed and passes each setter
 * call on to it. Each setter returns the builder, so calls can be chained before build.
 */
package com.zaldavex.maker.model;

import java.util.List;

public class TemplateBuilder {
    public TemplateEdit templateEdit ;

    public TemplateBuilder() {
        templateEdit = new TemplateEdit();

    }

    /**
     * Returns the held instance itself, not a copy. Calling build twice gives the same object, and
     * setters called after build still change it.
     */
    public TemplateEdit build(){
        return templateEdit;
    }

    public TemplateBuilder setName(String name) {
        templateEdit.setName(name);
        return this;
    }


    public TemplateBuilder setPathOnline(String pathOnline) {
        templateEdit.setPathOnline(pathOnline);
        return this;
    }

    public TemplateBuilder setPathOfline(String pathOfline) {
        templateEdit.setPathOfline(pathOfline);
        return this;
    }

    public TemplateBuilder setTextList(List<TextTemplate> textList){
        templateEdit.setTextTemplateList(textList);
        return this;
    }

    public TemplateBuilder setImageTemplateList(List<ImageTemplate> imageTemplate) {
        templateEdit.setImageTemplateList(imageTemplate);
        return this;
    }

    public TemplateBuilder setIsOfLine(boolean isOfLine) {
        templateEdit.setOfline(isOfLine);
        return this;
    }
}
