package com.dorvezo.in;

import org.junit.After;
import org.junit.Before;

import backend.BackendServer;

/** A test that runs the app against the backend stand-in: started before each test, stopped after it. */
public abstract class BackendTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
