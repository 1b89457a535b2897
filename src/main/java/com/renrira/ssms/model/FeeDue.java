package com.renrira.ssms.model;

import lombok.Getter;

/**
 * The fee due of the signed-in user: the total and its split by session.
 */
@Getter
public class FeeDue {
    /**
     * Lombok getters keep the underscores, e.g. getTotal_due_fee().
     */
    private Double total_due_fee;
    private SessionDue[] due_fee;

    /**
     * The amount due for one session, e.g. {"session": "2025-26", "amount": 1500}.
     */
    @Getter
    public static class SessionDue {
        private String session;
        /**
         * Boxed, so it can be null and must be checked before unboxing.
         */
        private Double amount;
    }
}
