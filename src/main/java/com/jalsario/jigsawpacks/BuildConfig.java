package com.jalsario.jigsawpacks;

public final class BuildConfig {
}
