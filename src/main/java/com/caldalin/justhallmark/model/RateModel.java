/*
 * Empty class: declares no fields and no methods.
 */
package com.caldalin.justhallmark.model;

public class RateModel {
}
