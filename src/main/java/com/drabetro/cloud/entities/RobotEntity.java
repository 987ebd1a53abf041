/*
 * Models one chat row as a serializable bean with two nested beans: Answer holds the plain reply
 * text, and DataBean holds the result list and the found news rows. Which nested parts are filled
 * depends on service. Any part never set stays null, so readers must check answer and data before
 * reaching into them.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the robot chat. left is a robot answer (else the user's words). service is the
 * answer kind ("news", "translation", "joke", "poetry", "cookbook", "time" for a time row...):
 * answer.text is the plain answer, data.result the kind's results, data.lists found news.
 */
public class RobotEntity implements Serializable {
    private String service;
    private String text;
    private Answer answer;
    private DataBean data;
    /**
     * Defaults to false, so a row that is never marked reads as the user's words.
     */
    private boolean left;
    /**
     * Stays 0 unless setTime is called.
     */
    private long time;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Wraps only the answer text, so the plain reply is reached as getAnswer().getText(), and
     * getAnswer() is null while no Answer was set.
     */
    public static class Answer implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Groups the two lists; either one stays null until it is set.
     */
    public static class DataBean implements Serializable {
        private List<ResultData> result;
        private List<NewItem> lists;

        public List<ResultData> getResult() {
            return result;
        }

        public void setResult(List<ResultData> result) {
            this.result = result;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }

        /**
         * Holds fields for several answer kinds at once; whichever are not set stay null, so a
         * reader picks the ones that match the row's service.
         */
        public static class ResultData implements Serializable {
            private String title;
            private String imgUrl;
            private String content;
            private String translated;
            private String steps;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTranslated() {
                return translated;
            }

            public void setTranslated(String translated) {
                this.translated = translated;
            }

            public String getSteps() {
                return steps;
            }

            public void setSteps(String steps) {
                this.steps = steps;
            }
        }
    }
}
