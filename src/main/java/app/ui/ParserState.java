package app.ui;

/**
 * Where {@link IniParser} stands within a line: plain text, a comment, after a backslash, or at a
 * line break escaped by one.
 */
public enum ParserState {
    NORMAL,
    COMMENT,
    ESCAPE,
    ESCAPED_NEWLINE
}
