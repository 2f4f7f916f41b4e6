/*
 * Empty base for home screen holders. T matches the type each shown subclass's bind takes.
 */
package com.zennevel.android.patient.ui.home;

public abstract class BaseHomeHolder<T> {
}
