package com.fentatia.LearnFlutter;

/**
 * One row of a tutorial list: the topic's title, the path of its page in the assets folder and its
 * number in the list, as shown.
 */
public class Tutorial {
    private String topic,link,count;

    public Tutorial(String topic, String link, String count) {
        this.topic = topic;
        this.link = link;
        this.count = count;
    }

    public String getTopic() {
        return topic;
    }

    public String getLink() {
        return link;
    }

    public String getCount() {
        return count;
    }
}
