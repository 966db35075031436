package us.zoom.module;

/**
 * The modules that exchange bridge messages; a message names its sender by ordinal.
 */
public enum ZmModules {
    MODULE_MEETING,
    MODULE_BO,
    MODULE_ANNOTER
}
