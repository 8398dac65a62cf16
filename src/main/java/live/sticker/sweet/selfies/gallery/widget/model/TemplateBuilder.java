/*
 * Collects template settings into one TemplateEdit through chained setters. Each setter forwards
 * its value to the TemplateEdit made in the constructor and returns the builder, so calls can be
 * chained. build hands back that same instance rather than a new one, so setters called after
 * build still change the object already returned, and repeated build calls share one object.
 */
package live.sticker.sweet.selfies.gallery.widget.model;

import java.util.List;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.animator.utils.dragswipe.TemplateEdit;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

public class TemplateBuilder {

    private TemplateEdit templateEdit;

    public TemplateBuilder() {
        this.templateEdit = new TemplateEdit();
    }

    public TemplateEdit build() {
        return templateEdit;
    }

    public TemplateBuilder setImageTemplateList(List<ImageTemplate> imageTemplates) {
        templateEdit.setImageTemplateList(imageTemplates);
        return this;
    }

    public TemplateBuilder setIsOfLine(boolean isOfLine) {
        templateEdit.setOfline(isOfLine);
        return this;
    }

    public TemplateBuilder setName(String name) {
        templateEdit.setName(name);
        return this;
    }

    public TemplateBuilder setPathOfline(String pathOfline) {
        templateEdit.setPathOfline(pathOfline);
        return this;
    }

    public TemplateBuilder setPathOnline(String pathOnline) {
        templateEdit.setPathOnline(pathOnline);
        return this;
    }

    public TemplateBuilder setTextList(List<TextTemplate> textTemplates) {
        templateEdit.setTextTemplateList(textTemplates);
        return this;
    }


}
