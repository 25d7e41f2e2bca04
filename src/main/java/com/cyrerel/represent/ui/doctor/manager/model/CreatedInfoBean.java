package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

/**
 * Creation part of a doctor record. Nothing on screen reads it; it only travels with the record.
 */
public class CreatedInfoBean implements Serializable {
}
