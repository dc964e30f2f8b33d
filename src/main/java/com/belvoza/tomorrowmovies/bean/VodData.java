/*
 * Holds one video record as a LitePal-mapped row. Extending LitePalSupport lets each instance be
 * saved to and loaded from the local SQLite database, with each private field becoming a column.
 * Serializable lets whole instances be written to a byte stream, for example to pass them between
 * Android components. Apart from d_id and isStore, every field is a String with a plain getter and
 * setter, so the class does no parsing or checking and callers convert numeric-looking or
 * list-like values themselves. The class declares no constructor, so the implicit no-argument one
 * is what LitePal and callers use.
 */
package com.belvoza.tomorrowmovies.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class VodData extends LitePalSupport implements Serializable {

    /**
     * The unique constraint makes d_id the value that identifies a record across saves. LitePal
     * creates the column as unique, so saving a second instance with the same d_id is refused by
     * SQLite and save() returns false instead of adding a duplicate row. The annotation still
     * applies to d_id below despite the blank line between them.
     */
    @Column(unique = true,defaultValue = "unknown")

    private int d_id;

    /**
     * Each name field is stored as its own text column and none is required, so any of them may be
     * null after loading a record that never set it.
     */
    private String d_name;
    private String d_subname;
    private String d_enname;
    private String d_letter;
    private String d_color;
    /**
     * Image fields are kept exactly as given; nothing here checks or resolves them, so an empty or
     * relative value reaches whatever displays it unchanged.
     */
    private String d_pic;
    private String d_picthumb;
    private String d_picslide;
    private String d_starring;
    private String d_directed;
    private String d_tag;
    private String d_remarks;
    private String d_area;
    private String d_lang;
    private String d_year;
    private String d_type;
    private String d_type_expand;
    private String d_class;
    private String d_topic;
    /**
     * Flag-like fields such as d_hide and d_lock are Strings rather than booleans or ints, so
     * tests must compare text, e.g. calling equals on the expected literal with the getter's
     * result as the argument, which also copes with null.
     */
    private String d_hide;
    private String d_lock;
    private String d_state;
    private String d_level;
    private String d_usergroup;
    private String d_stint;
    private String d_stintdown;
    /**
     * Counter fields are text as well, and a caller needing a number must parse them. For example,
     * Integer.parseInt(getD_hits()) throws NumberFormatException on null or non-digit text, so
     * guard before parsing.
     */
    private String d_hits;
    private String d_dayhits;
    private String d_weekhits;
    private String d_monthhits;
    private String d_duration;
    private String d_up;
    private String d_down;
    /**
     * d_score, d_scoreall and d_scorenum are three independent strings; no code here keeps them
     * consistent or derives one from another.
     */
    private String d_score;
    private String d_scoreall;
    private String d_scorenum;
    /**
     * Time fields carry no format of their own, so sorting them as text matches chronological
     * order only if every value uses the same fixed-width layout.
     */
    private String d_addtime;
    private String d_time;
    private String d_hitstime;
    private String d_maketime;
    private String d_content;
    /**
     * The four play fields are separate strings with no link enforced between them; nothing here
     * splits them into entries or keeps such entries in step.
     */
    private String d_playfrom;
    private String d_playserver;
    private String d_playnote;
    private String d_playurl;
    /**
     * The download fields follow the same pattern as the play fields, stored and returned
     * untouched.
     */
    private String d_downfrom;
    private String d_downserver;
    private String d_downnote;
    private String d_downurl;

    /**
     * isStore is the one field without the d_ prefix, and it starts at 0 in a new instance.
     * LitePal skips fields holding their Java default when updating, so setting it back to 0 and
     * calling update or updateAll leaves the stored value unchanged unless setToDefault("isStore")
     * is called first.
     */
    private int isStore;

    /**
     * Returns 0 for an instance whose id was never set, because the int field starts at 0.
     */
    public int getD_id() {
        return d_id;
    }

    public void setD_id(int d_id) {
        this.d_id = d_id;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getD_subname() {
        return d_subname;
    }

    public void setD_subname(String d_subname) {
        this.d_subname = d_subname;
    }

    public String getD_enname() {
        return d_enname;
    }

    public void setD_enname(String d_enname) {
        this.d_enname = d_enname;
    }

    public String getD_letter() {
        return d_letter;
    }

    public void setD_letter(String d_letter) {
        this.d_letter = d_letter;
    }

    public String getD_color() {
        return d_color;
    }

    public void setD_color(String d_color) {
        this.d_color = d_color;
    }

    public String getD_pic() {
        return d_pic;
    }

    public void setD_pic(String d_pic) {
        this.d_pic = d_pic;
    }

    public String getD_picthumb() {
        return d_picthumb;
    }

    public void setD_picthumb(String d_picthumb) {
        this.d_picthumb = d_picthumb;
    }

    public String getD_picslide() {
        return d_picslide;
    }

    public void setD_picslide(String d_picslide) {
        this.d_picslide = d_picslide;
    }

    public String getD_starring() {
        return d_starring;
    }

    public void setD_starring(String d_starring) {
        this.d_starring = d_starring;
    }

    public String getD_directed() {
        return d_directed;
    }

    public void setD_directed(String d_directed) {
        this.d_directed = d_directed;
    }

    public String getD_tag() {
        return d_tag;
    }

    public void setD_tag(String d_tag) {
        this.d_tag = d_tag;
    }

    public String getD_remarks() {
        return d_remarks;
    }

    public void setD_remarks(String d_remarks) {
        this.d_remarks = d_remarks;
    }

    public String getD_area() {
        return d_area;
    }

    public void setD_area(String d_area) {
        this.d_area = d_area;
    }

    public String getD_lang() {
        return d_lang;
    }

    public void setD_lang(String d_lang) {
        this.d_lang = d_lang;
    }

    public String getD_year() {
        return d_year;
    }

    public void setD_year(String d_year) {
        this.d_year = d_year;
    }

    public String getD_type() {
        return d_type;
    }

    public void setD_type(String d_type) {
        this.d_type = d_type;
    }

    public String getD_type_expand() {
        return d_type_expand;
    }

    public void setD_type_expand(String d_type_expand) {
        this.d_type_expand = d_type_expand;
    }

    public String getD_class() {
        return d_class;
    }

    public void setD_class(String d_class) {
        this.d_class = d_class;
    }

    public String getD_topic() {
        return d_topic;
    }

    public void setD_topic(String d_topic) {
        this.d_topic = d_topic;
    }

    public String getD_hide() {
        return d_hide;
    }

    public void setD_hide(String d_hide) {
        this.d_hide = d_hide;
    }

    public String getD_lock() {
        return d_lock;
    }

    public void setD_lock(String d_lock) {
        this.d_lock = d_lock;
    }

    public String getD_state() {
        return d_state;
    }

    public void setD_state(String d_state) {
        this.d_state = d_state;
    }

    public String getD_level() {
        return d_level;
    }

    public void setD_level(String d_level) {
        this.d_level = d_level;
    }

    public String getD_usergroup() {
        return d_usergroup;
    }

    public void setD_usergroup(String d_usergroup) {
        this.d_usergroup = d_usergroup;
    }

    public String getD_stint() {
        return d_stint;
    }

    public void setD_stint(String d_stint) {
        this.d_stint = d_stint;
    }

    public String getD_stintdown() {
        return d_stintdown;
    }

    public void setD_stintdown(String d_stintdown) {
        this.d_stintdown = d_stintdown;
    }

    public String getD_hits() {
        return d_hits;
    }

    public void setD_hits(String d_hits) {
        this.d_hits = d_hits;
    }

    public String getD_dayhits() {
        return d_dayhits;
    }

    public void setD_dayhits(String d_dayhits) {
        this.d_dayhits = d_dayhits;
    }

    public String getD_weekhits() {
        return d_weekhits;
    }

    public void setD_weekhits(String d_weekhits) {
        this.d_weekhits = d_weekhits;
    }

    public String getD_monthhits() {
        return d_monthhits;
    }

    public void setD_monthhits(String d_monthhits) {
        this.d_monthhits = d_monthhits;
    }

    public String getD_duration() {
        return d_duration;
    }

    public void setD_duration(String d_duration) {
        this.d_duration = d_duration;
    }

    public String getD_up() {
        return d_up;
    }

    public void setD_up(String d_up) {
        this.d_up = d_up;
    }

    public String getD_down() {
        return d_down;
    }

    public void setD_down(String d_down) {
        this.d_down = d_down;
    }

    public String getD_score() {
        return d_score;
    }

    public void setD_score(String d_score) {
        this.d_score = d_score;
    }

    public String getD_scoreall() {
        return d_scoreall;
    }

    public void setD_scoreall(String d_scoreall) {
        this.d_scoreall = d_scoreall;
    }

    public String getD_scorenum() {
        return d_scorenum;
    }

    public void setD_scorenum(String d_scorenum) {
        this.d_scorenum = d_scorenum;
    }

    public String getD_addtime() {
        return d_addtime;
    }

    public void setD_addtime(String d_addtime) {
        this.d_addtime = d_addtime;
    }

    public String getD_time() {
        return d_time;
    }

    public void setD_time(String d_time) {
        this.d_time = d_time;
    }

    public String getD_hitstime() {
        return d_hitstime;
    }

    public void setD_hitstime(String d_hitstime) {
        this.d_hitstime = d_hitstime;
    }

    public String getD_maketime() {
        return d_maketime;
    }

    public void setD_maketime(String d_maketime) {
        this.d_maketime = d_maketime;
    }

    public String getD_content() {
        return d_content;
    }

    public void setD_content(String d_content) {
        this.d_content = d_content;
    }

    public String getD_playfrom() {
        return d_playfrom;
    }

    public void setD_playfrom(String d_playfrom) {
        this.d_playfrom = d_playfrom;
    }

    public String getD_playserver() {
        return d_playserver;
    }

    public void setD_playserver(String d_playserver) {
        this.d_playserver = d_playserver;
    }

    public String getD_playnote() {
        return d_playnote;
    }

    public void setD_playnote(String d_playnote) {
        this.d_playnote = d_playnote;
    }

    public String getD_playurl() {
        return d_playurl;
    }

    public void setD_playurl(String d_playurl) {
        this.d_playurl = d_playurl;
    }

    public String getD_downfrom() {
        return d_downfrom;
    }

    public void setD_downfrom(String d_downfrom) {
        this.d_downfrom = d_downfrom;
    }

    public String getD_downserver() {
        return d_downserver;
    }

    public void setD_downserver(String d_downserver) {
        this.d_downserver = d_downserver;
    }

    public String getD_downnote() {
        return d_downnote;
    }

    public void setD_downnote(String d_downnote) {
        this.d_downnote = d_downnote;
    }

    public String getD_downurl() {
        return d_downurl;
    }

    public void setD_downurl(String d_downurl) {
        this.d_downurl = d_downurl;
    }

    public int getIsStore() {
        return isStore;
    }

    /**
     * Only changes the in-memory value; the database row changes after a later save or update.
     */
    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }
}
