package support;

/**
 * 이름과 내용 한 쌍: 웹 화면에 넘기는 값 하나 (ActivityTransitionManager.goHtml 의 params).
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
