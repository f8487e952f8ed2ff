// Stand-in for the TurboAgent SDK's (Kuaishou monitor) game server types.
package com.kwai.monitor.log;

public enum ServerType {
    MixtureServer, DedicatedServer
}
