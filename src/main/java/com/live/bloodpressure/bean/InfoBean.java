/*
 * Holds one health article read for the info pages: a title and a list of content blocks, where a
 * block may carry a subtitle, a description and sub entries. The whole tree is Serializable so an
 * article can travel in an intent.
 */
package com.live.bloodpressure.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一篇健康资讯：标题和内容块。type 0 正文，1 小标题+正文，2 固定块，3 小标题+正文+子条目
 */
public class InfoBean implements Serializable {

    private String title;
    private List<ContentDTO> content;
    /** 该行的原生广告是否已加载 */
    private transient boolean loaded;

    public String getTitle() {
        return title;
    }

    public List<ContentDTO> getContent() {
        return content;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public static class ContentDTO implements Serializable {
        private int type;
        private String subtitle;
        private String describe;
        private List<SubContentDTO> subContent;

        public int getType() {
            return type;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescribe() {
            return describe;
        }

        public List<SubContentDTO> getSubContent() {
            return subContent;
        }
    }

    /**
     * One sub entry inside a content block: a title and its description.
     */
    public static class SubContentDTO implements Serializable {
        private String title;
        private String describe;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
