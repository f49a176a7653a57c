package com.dalleria.oms.asm.command;

public class OpenSettingsResponse extends ASMResponse {
}
