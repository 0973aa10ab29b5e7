/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.alnonix.zfyl.entity;

public class OneKeyCheckEntity {
}
