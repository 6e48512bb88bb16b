package com.ixrilia.zc;

/**
 * Given to a search to follow it. AndroidDeviceSearch lists the paired devices at once and
 * reports nothing to it, so it has no members yet.
 */
public interface IProgressMonitor {
}
