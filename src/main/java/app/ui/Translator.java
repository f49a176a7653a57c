package app.ui;

public interface Translator {
    /**
     * Maps one string to another.
     */
    String translate(String value);
}
