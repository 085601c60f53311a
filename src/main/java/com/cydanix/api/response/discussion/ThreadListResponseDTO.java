/*
 * One page of thread DTOs, plus a link to the next page, which can be passed to the @Url paging
 * methods.
 */
package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.ThreadDTO;

import java.util.Collections;
import java.util.List;

/**
 * One page of threads. The next link is relative to /discussion and null on the last page.
 */
public class ThreadListResponseDTO {

    private List<ThreadDTO> threads;
    private String nextLink;

    public List<ThreadDTO> getThreadList() {
        // A missing list gives an immutable empty list instead of null.
        return threads == null ? Collections.<ThreadDTO>emptyList() : threads;
    }

    public String getNextLink() {
        return nextLink;
    }
}
