/*
 * Click on a post's author, holding the Author whose name ActionHandler turns into a user page
 * address.
 */
package com.cydanix.singlewikia.social.action;

import com.cydanix.singlewikia.social.model.Author;

/**
 * Opens the author's profile page.
 */
public class AuthorAction implements Action {

    private final Author author;

    public AuthorAction(Author author) {
        this.author = author;
    }

    public Author getAuthor() {
        return author;
    }
}
