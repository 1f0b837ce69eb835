// Stand-in for Minecraft's MutableText (text.MutableText): literal content and appended siblings; styles are not modelled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> field_39006 = new ArrayList<>();

    class_5250(String content) { this.content = content; }

    public class_5250 method_10852(class_2561 text) {
        field_39006.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    // Formatting only changes how text is drawn, and nothing is drawn here.
    public class_5250 method_27695(class_124... formattings) { return this; }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(content);
        for (class_2561 t : field_39006) b.append(t.getString());
        return b.toString();
    }

    @Override
    public String toString() { return getString(); }
}
