/*
 * Stand-in for a type of another cloud-streaming SDK, named only in the signature of
 * switchStreamType.
 */
package com.haima.hmcp.enums;

public enum StreamType {
}
