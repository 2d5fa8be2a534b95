package com.selretor.phonelive.entity.response;

/**
 * A search keyword the user entered, kept in the search history table.
 */
public class SearchHistory {

    private Long id;
    private String name;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
