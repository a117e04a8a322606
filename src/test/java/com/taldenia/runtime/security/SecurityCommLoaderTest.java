package com.taldenia.runtime.security;

import static org.junit.Assert.*;

import org.junit.Test;

public class SecurityCommLoaderTest
{
    @Test
    public void withoutBdPlusThePassThroughChannelIsUsed()
    {
        SecurityComm comm = SecurityCommLoader.loadSecurityComm();
        assertTrue(comm instanceof DefaultSecurityComm);
        assertFalse(comm.isAuthRequired());
    }
}
