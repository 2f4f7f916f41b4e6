package com.zennevel.android.patient.model;

/**
 * 空数据
 */
public class EmptyModel {
}
