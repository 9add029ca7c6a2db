package com.galdazo.notes;

/**
 * Dummy Class to trigger DataBinding generation
 */

public class DataBindingTriggerClass {
}
