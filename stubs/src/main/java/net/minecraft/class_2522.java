// Stand-in for Minecraft's StringNbtReader (nbt.StringNbtReader): reads the SNBT that class_2487.toString writes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2522 {
    private final String s;
    private int i;

    private class_2522(String s) { this.s = s; }

    // Simplified: throws IllegalArgumentException where the real one throws CommandSyntaxException.
    public static class_2487 method_10718(String snbt) {
        class_2522 r = new class_2522(snbt);
        class_2487 c = (class_2487) r.value();
        if (r.peek() != 0) throw r.err("Unexpected trailing data");
        return c;
    }

    private char peek() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i < s.length() ? s.charAt(i) : 0;
    }

    private void expect(char c) {
        if (peek() != c) throw err("Expected '" + c + "'");
        i++;
    }

    private IllegalArgumentException err(String m) { return new IllegalArgumentException(m + " at position " + i + ": " + s); }

    private Object value() {
        char c = peek();
        if (c == '"') return quoted();
        if (c == '{') {
            class_2487 tag = new class_2487();
            for (i++; peek() != '}'; ) {
                if (!tag.field_11515.isEmpty()) expect(',');
                String key = peek() == '"' ? quoted() : token();
                expect(':');
                tag.field_11515.put(key, value());
            }
            i++;
            return tag;
        }
        if (c == '[') {
            // Only int arrays are recognised; the real reader also accepts [B; and [L; arrays and
            // single-quoted strings.
            boolean ints = s.startsWith("I;", ++i);
            if (ints) i += 2;
            List<Object> items = new ArrayList<>();
            while (peek() != ']') {
                if (!items.isEmpty()) expect(',');
                items.add(ints ? Integer.parseInt(token()) : value());
            }
            i++;
            if (ints) return items.stream().mapToInt(o -> (Integer) o).toArray();
            class_2499 list = new class_2499();
            for (Object o : items) list.add((class_2520) o);
            return list;
        }
        // Unquoted words such as true or abc, and the s suffix, fail with NumberFormatException
        // here; the real reader makes them bytes, strings and shorts.
        String t = token(), n = t.substring(0, t.length() - 1);
        return switch (Character.toLowerCase(t.charAt(t.length() - 1))) {
            case 'b' -> Byte.parseByte(n);
            case 'l' -> Long.parseLong(n);
            case 'f' -> Float.parseFloat(n);
            case 'd' -> Double.parseDouble(n);
            default -> t.contains(".") ? (Object) Double.parseDouble(t) : (Object) Integer.parseInt(t);
        };
    }

    private String token() {
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "._+-".indexOf(s.charAt(i)) >= 0)) i++;
        if (i == start) throw err("Expected a value");
        return s.substring(start, i);
    }

    private String quoted() {
        StringBuilder b = new StringBuilder();
        for (i++; i < s.length() && s.charAt(i) != '"'; i++) b.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
        expect('"');
        return b.toString();
    }
}
