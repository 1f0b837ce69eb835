// Stand-in for Minecraft's SignedMessage (network.message.SignedMessage): a chat line (host ctor takes the text).
package net.minecraft;

public class class_7471 {
    private final String content;

    public class_7471(String content) {
        this.content = content;
    }

    public String method_44862() {
        return content;
    }
}
