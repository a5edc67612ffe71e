package com.zalneren.box.jtwo.entity;

/**
 * The config server's answer to api/getPolicy.
 */
public class PolicyModel {
    public int code;
    public Policy obj;

    public static class Policy {
        public String privContent;
    }
}
