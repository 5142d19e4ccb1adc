/*
 * A template_diff_new row in memory; type has no column, so a row read back leaves it null.
 */
package model;

/**
 * 一个模板的记录
 */
public class TemplateInfo {
    public String id;
    public String rit;
    public String md5;
    public String url;
    public String data;
    public String version;
    public String type;
    public long updateTime;
}
