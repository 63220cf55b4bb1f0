package com.fenlavan.casemapp1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends Jobs {

    @Test
    public void signedOutStartLandsOnLogin() {
        start(Main.class);
        assertEquals(".Login", started());
        System.out.println("YEAR " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
    }
}
