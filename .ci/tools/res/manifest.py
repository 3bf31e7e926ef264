#!/usr/bin/env python3
"""Write src/main/AndroidManifest.xml: every non-abstract activity, service, receiver and provider
of the first commit (components.json from components.py), with the filters and permissions the
code relies on."""
import json, os, sys

OUT = sys.argv[1] if len(sys.argv) > 1 else '/work/main/src/main/AndroidManifest.xml'
comps = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'components.json')))

PERMS = ['INTERNET', 'ACCESS_NETWORK_STATE', 'ACCESS_WIFI_STATE', 'READ_PHONE_STATE', 'CAMERA', 'RECORD_AUDIO',
         'MODIFY_AUDIO_SETTINGS', 'READ_EXTERNAL_STORAGE', 'WRITE_EXTERNAL_STORAGE', 'WRITE_SETTINGS',
         'ACCESS_FINE_LOCATION', 'ACCESS_COARSE_LOCATION', 'SYSTEM_ALERT_WINDOW', 'FOREGROUND_SERVICE',
         'FOREGROUND_SERVICE_CONNECTED_DEVICE', 'REQUEST_INSTALL_PACKAGES', 'USE_FINGERPRINT', 'USE_BIOMETRIC',
         'POST_NOTIFICATIONS', 'GET_TASKS', 'SCHEDULE_EXACT_ALARM', 'VIBRATE']
CONN = 'android.net.conn.CONNECTIVITY_CHANGE'
ALARM = 'com.evtanix.plat.kaihu.receiver.alarm_20'
# receivers: the actions their onReceive tests where no code registers them at run time
FILTERS = {
    'com.evtanix.plat.android.ConnectionChangeReceiver': [CONN],
    'com.evtanix.android.service.update.FileRetryConnectionChangeReceiver': [CONN],
    'com.evtanix.android.service.dns.TcpDnsBroadcastReceiver': [CONN],
    'com.evtanix.android.baidutts.TtsLockScreenReceiver': ['android.intent.action.SCREEN_OFF'],
    'com.evtanix.plugininterface.AlarmReceiver': [ALARM],
    'com.evtanix.plat.kaihu.alarm.AlarmReceiver': [ALARM],
    'com.evtanix.plat.kaihu.alarm.NotificationAlarmReceiver': ['com.evtanix.plat.kaihu.receiver.alarm.notification'],
    'com.pingan.pavideo.main.broadcast.MediaVolumeReciver': ['android.media.VOLUME_CHANGED_ACTION'],
}
# activities started from outside the app (launcher shortcut, WeChat and push SDK callbacks)
EXPORTED = {
    'com.evtanix.plugininterface.SdkShortCutActivity': ['com.evtanix.plugininterface.action.SDK'],
    'com.evtanix.plat.monitrade.wxapi.WXEntryActivity': [],
    'com.evtanix.plat.monitrade.wxapi.WXPayEntryActivity': [],
    'com.evtanix.pusher.receivers.activities.HuaweiPushIntentHandlerActivity': [],
}
PROVIDERS = {
    'com.evtanix.plat.android.database.EQLogosProvider': ('com.evtanix.plat.monitrade.logo', None),
    'androidx.core.content.FileProvider': ('com.evtanix.plat.monitrade.fileprovider', '@xml/file_paths'),
    'com.evtanix.plat.kaihu.util.KaiHuSdkFileProvider': ('com.evtanix.plat.monitrade.kaihu.fileprovider', '@xml/kaihu_file_paths'),
    'com.evtanix.plat.kaihu.util.KaiHuSdkSdkFileProvider': ('com.evtanix.plat.monitrade.kaihu.sdk.fileprovider', '@xml/kaihu_file_paths'),
}
SERVICE_TYPES = {'com.mellavex.ApplinkService': 'connectedDevice'}


def name(c):
    return c.replace('$', '$')


def filt(actions, cat=False):
    if not actions:
        return ''
    s = '            <intent-filter>\n'
    s += ''.join('                <action android:name="%s" />\n' % a for a in actions)
    if cat:
        s += '                <category android:name="android.intent.category.DEFAULT" />\n'
    return s + '            </intent-filter>\n'


def excluded():
    import re
    pom = open('/work/main/pom.xml').read()
    return set(re.findall(r'<exclude>([^<]+)</exclude>', pom))


def main():
    ex = excluded()
    # Robolectric makes every manifest receiver (and may install every provider) when the app
    # starts: those whose files are still out of the build wait until they compile.
    waiting = sorted(c for c, v in comps.items() if v['kind'] in ('receiver', 'provider') and v['file'] in ex)
    built = lambda c: c not in waiting
    L = ['<?xml version="1.0" encoding="utf-8"?>',
         '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
         '    package="com.evtanix.plat.monitrade">', '',
         '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="34" />', '']
    L += ['    <uses-permission android:name="android.permission.%s" />' % p for p in PERMS]
    L += ['', '    <application',
          '        android:name="com.evtanix.plat.android.HexinApplication"',
          '        android:icon="@mipmap/launcher_icon"',
          '        android:label="@string/app_name"',
          '        android:theme="@style/hexinTheme"',
          '        android:usesCleartextTraffic="true">',
          '        <activity',
          '            android:name="com.evtanix.plat.android.Hexin"',
          '            android:configChanges="orientation|screenSize|keyboardHidden"',
          '            android:exported="true">',
          '            <intent-filter>',
          '                <action android:name="android.intent.action.MAIN" />',
          '                <category android:name="android.intent.category.LAUNCHER" />',
          '            </intent-filter>',
          '        </activity>']
    by = lambda k: sorted(c for c, v in comps.items() if v['kind'] == k and not v['abstract'] and c != 'com.evtanix.plat.android.Hexin')
    for c in by('activity'):
        if c in EXPORTED:
            L.append('        <activity android:name="%s" android:exported="true">' % name(c))
            L.append(filt(EXPORTED[c], True).rstrip('\n')) if EXPORTED[c] else None
            L.append('        </activity>')
        else:
            L.append('        <activity android:name="%s" android:exported="false" />' % name(c))
    for c in by('service'):
        t = SERVICE_TYPES.get(c)
        L.append('        <service android:name="%s" android:exported="false"%s />'
                 % (name(c), ' android:foregroundServiceType="%s"' % t if t else ''))
    for c in filter(built, by('receiver')):
        if c in FILTERS:
            L.append('        <receiver android:name="%s" android:exported="false">' % name(c))
            L.append(filt(FILTERS[c]).rstrip('\n'))
            L.append('        </receiver>')
        else:
            L.append('        <receiver android:name="%s" android:exported="false" />' % name(c))
    for c, (auth, paths) in sorted(PROVIDERS.items()):
        if not built(c):
            continue
        if paths:
            L += ['        <provider', '            android:name="%s"' % c,
                  '            android:authorities="%s"' % auth,
                  '            android:exported="false"', '            android:grantUriPermissions="true">',
                  '            <meta-data', '                android:name="android.support.FILE_PROVIDER_PATHS"',
                  '                android:resource="%s" />' % paths, '        </provider>']
        else:
            L.append('        <provider android:name="%s" android:authorities="%s" android:exported="false" />' % (c, auth))
    missing = [c for c, v in comps.items() if v['kind'] == 'provider' and c not in PROVIDERS]
    if missing:
        print('providers without authority:', missing)
    L += ['    </application>', '</manifest>', '']
    if waiting:
        print('waiting for the build (rerun when they compile):', ' '.join(waiting))
    open(OUT, 'w').write('\n'.join(L))


if __name__ == '__main__':
    main()
