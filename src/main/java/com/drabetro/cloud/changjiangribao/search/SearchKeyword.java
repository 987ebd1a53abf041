/*
 * Holds a single search term in a public field.
 */
package com.drabetro.cloud.changjiangribao.search;

public class SearchKeyword {
    public String keyword;

    public SearchKeyword(){
    }

    public SearchKeyword(String keyword){
        this.keyword = keyword;
    }
}
