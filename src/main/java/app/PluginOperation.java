package app;

/**
 * An operation on a plug-in (install, enable, ...) whose result is reported.
 */
public class PluginOperation {
}
