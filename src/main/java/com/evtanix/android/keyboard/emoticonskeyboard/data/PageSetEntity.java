package com.evtanix.android.keyboard.emoticonskeyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.PageEntity;

/** A set of emoticon pages (one tab of the keyboard's tool bar), named by a unique id. */
public class PageSetEntity<T extends PageEntity> {
    /**
     * Each instance gets a new random id, so two sets with equal pages still have different ids.
     */
    private final String id = UUID.randomUUID().toString();
    private final List<T> pageEntityList = new ArrayList<>();

    /**
     * The pages are copied in, so later changes to the caller's list are not seen. A null list
     * gives an empty set.
     */
    public PageSetEntity(List<T> pages) {
        if (pages != null) {
            pageEntityList.addAll(pages);
        }
    }

    public String getId() {
        return id;
    }

    public int getPageCount() {
        return pageEntityList.size();
    }

    /**
     * This returns the internal list; adding to it changes getPageCount.
     */
    public List<T> getPageEntityList() {
        return pageEntityList;
    }
}
