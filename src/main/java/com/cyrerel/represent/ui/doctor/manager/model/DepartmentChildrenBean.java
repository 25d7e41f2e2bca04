package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

/**
 * Child entry of a DepartmentBean. Nothing reads its fields.
 */
public class DepartmentChildrenBean implements Serializable {
}
