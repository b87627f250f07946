package com.norsazo.cooper.santamaria;

/**
 * A signed-in session with the SantaMaria web service and the user's scrapbook.
 */
public class SantaMariaSession {
    public final String sessionId;
    public final String scrapbookId;

    public SantaMariaSession(String sessionId, String scrapbookId) {
        this.sessionId = sessionId;
        this.scrapbookId = scrapbookId;
    }
}
