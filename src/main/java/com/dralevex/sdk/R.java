package com.dralevex.sdk;

public final class R {

  private R() {
    super();
  }

}
