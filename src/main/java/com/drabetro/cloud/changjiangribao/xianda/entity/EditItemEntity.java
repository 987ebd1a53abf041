/*
 * Holds one segment of a question being edited: either plain text or a mention of an account. A
 * question is a list of these. index and range are transient, so they are not written when the
 * object is serialised and come back as 0 and null; they are only good during the current edit.
 */
package com.drabetro.cloud.changjiangribao.xianda.entity;

import com.drabetro.cloud.entities.AccountEntity;

import java.io.Serializable;

/**
 * One piece of a question's text: plain text, or a mention of an account (accountEntity set).
 * index is its place in the list and range its span in the edit box, kept while editing.
 */
public class EditItemEntity implements Serializable {
    private String text;
    private AccountEntity accountEntity;
    /**
     * The segment's place in the list; not serialised.
     */
    private transient int index;
    /**
     * Where the segment sits in the edit box; not serialised.
     */
    private transient Range range;

    public EditItemEntity() {
    }

    public EditItemEntity(String text) {
        this.text = text;
    }

    /**
     * A mention segment gets no text here; its text is set separately when needed.
     */
    public EditItemEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public AccountEntity getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    /** A span [from, to) of the edit box text. */
    public static class Range implements Serializable {
        /**
         * from is inclusive and to is exclusive, so to - from is the length of the span.
         */
        public int from;
        public int to;

        public Range(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }
}
