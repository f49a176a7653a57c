package support;

/**
 * A name and its content: one value handed to a web page (the params of ActivityTransitionManager.goHtml).
 */
public class ContentItem {

    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
