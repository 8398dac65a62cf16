package live.sticker.sweet.selfies.footer.source.di;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;

import t1.b_2;

/**
 * Pairs a display name with a template list, each bound to its serialized key by b_2.
 */
public class TopicTempate {

    @b_2("name")
    public String name;

    @b_2("list")
    public List<Template> templateList;
}
