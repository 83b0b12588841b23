/*
 * Holds the official auto-reply setup: online and offline greeting texts, a list of titles that
 * each group question entries with their answers, and a list of shortcut entries with type, name,
 * link and image. Every class here is marked @Keep, so minification leaves the classes and their
 * snake_case fields in place for code that reaches them by name. isLegal is the one check: a
 * config counts as usable only when it has at least one title.
 */
package com.brinotia.im.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class OfficialAutoReplyConfig {
    /**
     * titles and shortcuts are private behind accessors, while the two greetings are public fields
     * read and written directly.
     */
    private List<TitlesBean> titles;
    private List<ShortcutsBean> shortcuts;
    public String online_greet;
    public String offline_greet;

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    public List<ShortcutsBean> getShortcuts() {
        return shortcuts;
    }

    public void setShortcuts(List<ShortcutsBean> shortcuts) {
        this.shortcuts = shortcuts;
    }

    /**
     * A null or empty titles list gives false; shortcuts and greetings are not looked at, so a
     * config with shortcuts but no titles is still rejected.
     */
    public boolean isLegal() {
        return titles!=null && titles.size()>0;
    }

    /**
     * One shortcut entry; shortcut_type holds a string code such as those in ShortCutType, and
     * shortcut_link and shortcut_image are stored as given.
     */
    @Keep
    public static class ShortcutsBean {
        private String shortcut_type;
        private String shortcut_name;
        private String shortcut_link;
        private String shortcut_image;

        public String getShortcut_type() {
            return shortcut_type;
        }

        public void setShortcut_type(String shortcut_type) {
            this.shortcut_type = shortcut_type;
        }

        public String getShortcut_name() {
            return shortcut_name;
        }

        public void setShortcut_name(String shortcut_name) {
            this.shortcut_name = shortcut_name;
        }

        public String getShortcut_link() {
            return shortcut_link;
        }

        public void setShortcut_link(String shortcut_link) {
            this.shortcut_link = shortcut_link;
        }

        public String getShortcut_image() {
            return shortcut_image;
        }

        public void setShortcut_image(String shortcut_image) {
            this.shortcut_image = shortcut_image;
        }
    }

    @Keep
    public static class TitlesBean {
        private String title_name;
        private List<QuestionBean> contents;
        private String title_type;

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        /**
         * The accessor names say questions, but they read and write the field contents, so
         * anything mapping by field name must use contents.
         */
        public List<QuestionBean> getQuestions() {
            return contents;
        }

        public void setQuestions(List<QuestionBean> contents) {
            this.contents = contents;
        }

        public String getTitle_type() {
            return title_type;
        }

        public void setTitle_type(String title_type) {
            this.title_type = title_type;
        }

        /**
         * One question with its answer, keywords and extra data, all kept as plain strings with no
         * parsing here.
         */
        @Keep
        public static class QuestionBean {
            private String question_type;
            private String question_name;
            private String answer;
            private String keywords;
            private String extra;

            public String getQuestion_type() {
                return question_type;
            }

            public void setQuestion_type(String question_type) {
                this.question_type = question_type;
            }

            public String getQuestion_name() {
                return question_name;
            }

            public void setQuestion_name(String question_name) {
                this.question_name = question_name;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }
        }
    }

    /**
     * Shortcut type codes are the strings "1" to "5", so they compare with equals against
     * shortcut_type, not as numbers.
     */
    public interface ShortCutType {
        String TuiKuanJinDu= "1"; //退款进度
        String ShenQingShouHou = "2"; // 申请售后
        String TouSuShangJia = "3"; // 投诉商家
        String CuiCuFaHuo = "4"; // 催促发货
        String YiJianFanKui = "5"; // 意见反馈
    }
}
