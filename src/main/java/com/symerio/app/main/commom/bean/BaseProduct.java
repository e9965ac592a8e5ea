package com.symerio.app.main.commom.bean;

import java.io.Serializable;

/** Entry of the product list in ProductDoc; Serializable like its holder. */
public class BaseProduct implements Serializable {
}
