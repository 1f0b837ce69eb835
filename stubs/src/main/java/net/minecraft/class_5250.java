// Stand-in for Minecraft's MutableText (text.MutableText): literal content; styles are not modelled.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String content;

    class_5250(String content) { this.content = content; }

    // Formatting only changes how text is drawn, and nothing is drawn here.
    public class_5250 method_27695(class_124... formattings) { return this; }

    @Override
    public String getString() {
        return content;
    }

    @Override
    public String toString() { return getString(); }
}
