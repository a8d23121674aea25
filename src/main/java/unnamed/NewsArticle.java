/*
 * Plain data holder for one article's text, links, image, source and metadata, with no logic
 * beyond storing and returning values. Every field starts as null until its setter runs, and
 * nothing checks or parses what is stored, so dates and URLs keep whatever form the caller gave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public class NewsArticle {

    private String title;
    private String category;
    private String link;
    private String imageUrl;
    /**
     * Kept exactly as given; no date parsing or formatting happens in this class.
     */
    private String date;
    private String sourceName;
    private String sourceLink;
    private String articleUrl;
    private String summary;
    private String description;
    /**
     * Raw list with no element type, so callers must agree on what it holds; the setter stores and
     * the getter returns the same list object, so a change made through either is seen by both.
     */
    private ArrayList paragraphs;
    private String author;
    private String publisher;
    private String content;
    /**
     * Shares references like paragraphs: getExtras returns the very map passed to setExtras, not a
     * copy, and gives null until one is set.
     */
    private Map extras;
    private String topicId;


    public String getSourceLink() {
        return sourceLink;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String t) {
        this.title = t;
    }
    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }
    public String getContent() {
        return content;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDate() {
        return date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public ArrayList getParagraphs() {
        return paragraphs;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public Map getExtras() {
        return extras;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setParagraphs(ArrayList paragraphs) {
        this.paragraphs = paragraphs;
    }
}
